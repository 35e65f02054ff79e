/*
 * Runnable that, when run, sets the given activity's babyShowChanged flag back to false.
 */
package com.obnovel.activity.mine;

final class ResetFlagTask implements Runnable {
	
	final PersonalSettingsActivity activity;
	
	ResetFlagTask(PersonalSettingsActivity p) {
		activity = p;
	}

	@Override
	public void run() {
		activity.babyShowChanged = false;
	}
}
