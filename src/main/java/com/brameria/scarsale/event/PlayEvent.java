/*
 * Event object that carries a single success flag for a play result.
 */
package com.brameria.scarsale.event;

public class PlayEvent {
	public boolean isSuccess;

	public PlayEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
