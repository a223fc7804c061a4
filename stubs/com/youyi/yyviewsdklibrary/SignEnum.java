// Stand-in for the vendor SDK's list of known app signatures.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    telvalix
}
