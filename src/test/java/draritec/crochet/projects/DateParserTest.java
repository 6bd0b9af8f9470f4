/*
 * Checks that DateParser.parse reads both the RFC 822 forms an RSS pubDate uses and ISO 8601
 * timestamps, each readable variant giving the same instant, while unreadable or partly readable
 * text gives null.
 */
package draritec.crochet.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateParserTest {

    private static final long DEC_2_2026_10H_UTC = 1796205600000L;

    @Test
    public void readsRfc822AndIso8601Dates() {
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("Wed, 02 Dec 2026 10:00:00 +0000").getTime());
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("Wed, 2 Dec 2026 10:00:00 GMT").getTime());
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("Wed, 02 Dec 2026 11:00 +0100").getTime());
        // EST is read as five hours behind UTC, so 05:00 EST lands on the constant's 10:00 UTC.
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("02 Dec 2026 05:00:00 EST").getTime());
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("2026-12-02T10:00:00Z").getTime());
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("2026-12-02T12:00:00+02:00").getTime());
        // Surrounding spaces are dropped and fractional seconds kept, so the result is 250 ms past
        // the constant.
        assertEquals(DEC_2_2026_10H_UTC + 250, DateParser.parse(" 2026-12-02T10:00:00.250Z ").getTime());
        assertEquals(DEC_2_2026_10H_UTC, DateParser.parse("2026-12-02T10:00Z").getTime());
    }

    @Test
    public void refusesTextItCannotRead() {
        assertNull(DateParser.parse("yesterday"));
        assertNull(DateParser.parse("2026-13-45"));
        // A readable date followed by extra words is refused rather than read up to where it stops
        // making sense.
        assertNull(DateParser.parse("Wed, 02 Dec 2026 10:00:00 +0000 and more"));
        assertNull(DateParser.parse(""));
    }
}
