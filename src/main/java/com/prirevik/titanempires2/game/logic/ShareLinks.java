/*
 * Builds a share URL by appending the ID string, unchanged and unencoded, to a per-channel path.
 * DIRECT, and any channel without its own case, gets the default path.
 */
package com.prirevik.titanempires2.game.logic;

public class ShareLinks {
	
	public static String buildShareUrl(ShareChannel channel, String idString) {
		String url;
		switch (channel) {
			case EMAIL:
				url = "http://share.example/e/" + idString;
				break;
				
			case SMS:
				url = "http://share.example/t/" + idString;
				break;

			case GOOGLE_PLUS:
				url = "http://share.example/g/" + idString;
				break;
				
			default:
				url = "http://share.example/r/" + idString;
		}
		
		return url;
	}

}
