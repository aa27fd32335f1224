/*
 * Stand-in for the confirmation-dialog library the history screen uses (not served): the
 * animation with which the dialog opens.
 */
package ta;

public enum a_2 {
    POP, SIDE, SLIDE, SHRINK, SPIN, FADE
}
