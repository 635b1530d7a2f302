/*
 * Gift-send record whose isSame check compares name, head and comboNum, ignoring giftCode and
 * type.
 */
package com.sk.weichat.live.bean;

public class ViewerSendGiftBean {

    public String name;//主播名字
    public String head;
    public String comboNum;//连击次数
    public String giftCode;//礼物地址
    public String type;//1或2是礼物种类

    public boolean isSame(ViewerSendGiftBean viewerSendGiftBean) {
        if (viewerSendGiftBean == null) {
            return false;
        }

        // Calls equals on this object's fields, so name, head and comboNum here must be non-null.
        if (name.equals(viewerSendGiftBean.name)
                && head.equals(viewerSendGiftBean.head)
                && comboNum.equals(viewerSendGiftBean.comboNum)) {
            return true;
        } else {
            return false;
        }
    }


}
