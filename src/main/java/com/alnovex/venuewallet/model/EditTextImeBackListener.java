/*
 * Single-method callback interface; implementers receive onImeBack with no arguments.
 */
package com.alnovex.venuewallet.model;

public interface EditTextImeBackListener {
    void onImeBack();
}
