/*
 * Loads the soundtouch and soundstretch native libraries on this new thread, then calls the
 * owner's generateSpeedFile with the given input path, output path and tempo, so the caller is not
 * blocked.
 */
package com.telrilio.fragment;

class StretchThread extends Thread{
	
	final PlayerFragment2 owner;
	
	String inputPath;
	String outputPath;
	float tempo;
	
	public StretchThread(PlayerFragment2 owner,
			String inputPath,
			String outputPath,
			float tempo){
		this.owner=owner;
		this.inputPath=inputPath;
		this.outputPath=outputPath;
		this.tempo=tempo;
	}
	
	@Override
	public void run() {
		System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");
        owner.generateSpeedFile(inputPath, outputPath, tempo);
	}
	
}
