package com.pelbetor.dailyabworkoutpaid;

class SecondPhaseCountdownRunnable implements Runnable {
    final Exercise_Activity exerciseActivity;

    SecondPhaseCountdownRunnable(Exercise_Activity activity) {
        this.exerciseActivity = activity;
    }

    @Override
    public void run() {
        // Decrements before tickRandom, so the tick sees the updated count.
        exerciseActivity.counter--;
        exerciseActivity.tickRandom();
    }
}
