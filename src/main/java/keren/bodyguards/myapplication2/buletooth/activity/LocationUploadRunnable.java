package keren.bodyguards.myapplication2.buletooth.activity;

/**
 * Posted on mainHandler 30 s after a connection and removed when the link drops. Each run
 * uploads the position and posts itself again, so the upload repeats every 30 s while connected.
 */
class LocationUploadRunnable implements Runnable {
    final HomePageActivity activity;

    LocationUploadRunnable(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadLocation();
        activity.mainHandler.postDelayed(this, 30000L);
    }
}
