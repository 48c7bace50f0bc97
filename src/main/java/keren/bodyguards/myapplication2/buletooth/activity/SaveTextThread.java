/*
 * Runs MyApp's saveText for the given text on its own thread, so the calling thread does not block
 * on the save.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import keren.bodyguards.myapplication2.buletooth.app.MyApp;

class SaveTextThread extends Thread {
    final BaseActivity activity;
    final String text;
    SaveTextThread(BaseActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        MyApp.getInstance().saveText(text);
    }
}
