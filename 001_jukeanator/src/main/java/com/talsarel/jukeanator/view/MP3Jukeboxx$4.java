package com.talsarel.jukeanator.view;

class MP3Jukeboxx$4 extends Thread {
	final MP3Jukeboxx owner;
	MP3Jukeboxx$4(MP3Jukeboxx jukeboxx, String name) {
		super(name);
		this.owner = jukeboxx;
	}

	public final void run() {
		this.setPriority(10);
		this.owner.cleanup();
	}
}
