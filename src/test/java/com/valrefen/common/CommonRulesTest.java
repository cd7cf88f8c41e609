/*
 * Pins down, by example, how CutString shortens text, how DateToString parses and pads dates, and
 * how Javazip unpacks entries.
 */
package com.valrefen.common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The rules of the text, date and zip helpers that came with the source.
 */
public class CommonRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cutCountsWideCharsTwiceAndMarksWhatItCut() {
		// A limit of n allows 2n width units, where an ASCII char takes one unit and a wide char
		// takes two. "abcde" uses 5 of 6 units and is kept whole. With a limit of 1, "a寄递" keeps
		// only "a", since the next char would use 3 of 2 units. Any cut text ends in "...".
		assertEquals("", CutString.cut(null, 3));
		assertEquals("abcde", CutString.cut("abcde", 3));
		assertEquals("abcdef...", CutString.cut("abcdefg", 3));
		assertEquals("寄递...", CutString.cut("寄递安全", 2));
		assertEquals("a...", CutString.cut("a寄递", 1));
	}

	@Test
	public void datesAreReadOnlyInTheirLengthAndWrittenPadded() {
		// Slashes become dashes, and single-digit parts are padded to two digits.
		assertEquals("2012-01-05 09:05:03", DateToString.formatString("2012/1/5 9:5:3"));
		assertEquals("2012-11-05", DateToString.formatString("2012-11-5"));
		assertEquals("2012-01-05", DateToString.getDateEn(DateToString.toDate("2012/01/05")));
		// toDate rejects unpadded parts, and toDate14 returns null unless it gets exactly 14
		// digits.
		assertNull(DateToString.toDate("2012-1-5"));
		assertEquals("2012-01-05 09:30:00", DateToString.getDateTimeEn(DateToString.toDate14("20120105093000")));
		assertNull(DateToString.toDate14("201201050930"));
		assertNull(DateToString.toDate1914("2012-01-05 9:30:00"));
		assertEquals("20120104", DateToString.RespDateByDay(-1, DateToString.toDate("20120105"), "yyyyMMdd"));
		// The 20-digit form appends the milliseconds as six digits, so 123 ms becomes "000123".
		assertEquals("20120105093000000123", DateToString.getDateTimeNoFormat20(
				new java.util.Date(DateToString.toDate14("20120105093000").getTime() + 123)));
	}

	@Test
	public void unzipWritesEntriesInsideTheTargetOnly() throws Exception {
		File zip = folder.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("dir/"));
		out.putNextEntry(new ZipEntry("dir/a.txt"));
		out.write("寄递".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("sub/b.txt"));
		out.write("b".getBytes("UTF-8"));
		// This entry's path climbs out of the target folder. Unzip must not write it beside the
		// target, while the other entries still arrive.
		out.putNextEntry(new ZipEntry("../evil.txt"));
		out.write("x".getBytes("UTF-8"));
		out.close();
		File target = new File(folder.getRoot(), "out");
		new Javazip().unzip(zip.getPath(), target.getPath());
		assertEquals("寄递", new String(Files.readAllBytes(new File(target, "dir/a.txt").toPath()), "UTF-8"));
		assertFalse(new File(folder.getRoot(), "evil.txt").exists());
		assertEquals("b", new String(Files.readAllBytes(new File(target, "sub/b.txt").toPath()), "UTF-8"));
	}
}
