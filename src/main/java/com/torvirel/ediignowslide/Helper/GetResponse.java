/*
 * Callback that receives a response string through getData.
 */
package com.torvirel.ediignowslide.Helper;

public interface GetResponse {
	void getData(String response);
}
