/*
 * Callback through which a tapped tag's keyword reaches its screen.
 */
package com.sk.weichat.ui.search;

public interface SearchText {
    void searchText(String string);
}
