package com.velmefen.common.util;

import java.util.UUID;

/**
 * New unique ids (uuids) for the records the app keeps and syncs.
 */
public final class IdGenerator {

	private IdGenerator() {
	}

	public static String generate() {
		return UUID.randomUUID().toString();
	}
}
