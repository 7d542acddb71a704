/*
 * Runs as a shutdown hook: raises its own priority to the maximum, 10, then runs the owner's
 * cleanup.
 */
package com.talsarel.jukeanator.view;

class ShutdownHookThread extends Thread {
	final MP3Jukeboxx owner;
	ShutdownHookThread(MP3Jukeboxx jukeboxx, String name) {
		super(name);
		this.owner = jukeboxx;
	}

	public final void run() {
		this.setPriority(10);
		this.owner.cleanup();
	}
}
