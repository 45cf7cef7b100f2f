/*
 * Empty abstract base of the device calls' replies, over TelberenResponse.
 */
package com.telberen.client;

public abstract class CivilApiResponse extends TelberenResponse {
}
