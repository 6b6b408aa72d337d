package com.torvirel.ediignowslide.Helper;

/**
 * Type of the unused requestServer fields of the older screens; it has no members.
 */
public class AsyncReuse {
}
