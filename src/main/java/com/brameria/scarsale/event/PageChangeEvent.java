/*
 * Event object that carries the index of the current page to subscribers.
 */
package com.brameria.scarsale.event;

public class PageChangeEvent {
	public int currentPage;

	public PageChangeEvent(int currentPage) {
		this.currentPage = currentPage;
	}
}
