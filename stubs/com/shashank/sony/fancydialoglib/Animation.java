/*
 * Stand-in for the confirmation-dialog library the history screen uses (not served): the
 * animation with which the dialog opens.
 */
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP, SIDE, SLIDE, SHRINK, SPIN, FADE
}
