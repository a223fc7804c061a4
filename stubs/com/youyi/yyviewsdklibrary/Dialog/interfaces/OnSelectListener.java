// Stand-in for the vendor SDK's popup callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int which, String data);
}
