/*
 * Expects CTime to take seconds in GMT+8, and ReciprocalTime to write milliseconds as signed hours
 * past 24.
 */
package com.zalrilin.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest {

	@Test
	public void timesAreWrittenInGmt8AndAsHoursMinutesSeconds() {
		assertEquals("08:00:01", Common.CTime(1, "HH:mm:ss"));
		assertEquals("01:02:03", Common.ReciprocalTime(3723000));
		assertEquals("-00:01:01", Common.ReciprocalTime(-61000));
		assertEquals("25:00:00", Common.ReciprocalTime(90000000));
	}
}
