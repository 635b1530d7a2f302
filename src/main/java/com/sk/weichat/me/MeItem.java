/*
 * Holds one tile of the profile grids: an icon resource, a label and an optional Intent. The three
 * constructors differ only in whether the Intent is absent, given, or built for an activity class.
 */
package com.sk.weichat.me;

import android.content.Context;
import android.content.Intent;

public class MeItem {
    String text;
    Intent intent;
    int icon;


    public MeItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public MeItem(int icon, String text, Intent intent) {
        this.icon = icon;
        this.text = text;
        this.intent = intent;
    }

    public MeItem(int icon, String text, Context context, Class clazz) {
        this.icon = icon;
        this.text = text;
        this.intent = new Intent(context, clazz);
    }
}
