/*
 * Plain holder that native calls fill in, with a numeric output and a result code; the private
 * constructor means instances come only from newInstance.
 */
package com.syrano.nativechat.ui.service;

public class UICommandResult {
    public long commandOut;
    public int commandResult;

    private UICommandResult() {
    }

    public static UICommandResult newInstance() {
        return new UICommandResult();
    }

    @Override
    public String toString() {
        return "UICommandResult{" +
                "commandOut=" + commandOut +
                ", commandResult=" + commandResult +
                '}';
    }
}
