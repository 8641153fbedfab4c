/*
 * Runs LogComparator.main on files in a temporary folder and checks its printed report, and checks
 * LineTokenizer.scoreLine directly. The helper run captures standard output and returns it as a
 * string, so each test just compares text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogComparatorTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each reference line carries its point value in columns 1-2 and its expected text from column
	 * 4, so the maximum is 10+5+10+2 = 27.
	 */
	private static final String REF = " 10 Found 3 records\n  5 Total 42\n 10 alpha beta gamma delta\n  2 end\n";
	private static final String STU = "Found 3 records\nTotal 41\nalpha beta gamma\n";

	private String file(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	private static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		// Restoring System.out in finally keeps later tests printing normally even when main
		// throws.
		try { LogComparator.main(args); }
		finally { System.setOut(out); }
		return buf.toString();
	}

	@Test
	public void gradesLineByLine() throws Exception {
		String out = run("1", file(REF), file(STU));
		assertTrue(out, out.contains("Maximum score 27"));
		assertTrue(out, out.contains("\n           Found 3 records\n"));
		// Total 41 against Total 42 differs in 1 of 2 tokens, so 5*1/2 = 2.50 is lost; alpha beta
		// gamma misses 1 of 4 tokens, 10*1/4 = 2.50.
		assertTrue(out, out.contains("\n  -2.50    Total 41\n"));
		assertTrue(out, out.contains("\n  -2.50    alpha beta gamma\n"));
		assertTrue(out, out.contains("Student file has 1 fewer lines than reference file."));
		// 27 - 2.50 - 2.50 - 2 for the missing end line leaves 20.00.
		assertTrue(out, out.contains(" 1 >> Score: 20.00 /  27"));
		out = run("2", file(" 10 a\n"), file("a\nb\n"));
		assertTrue(out, out.contains("Student file has 1 more lines than reference file."));
		// The extra student line b costs nothing, so the full 10 remains.
		assertTrue(out, out.contains(" 2 >> Score: 10.00 /  10"));
	}

	@Test
	public void verboseShowsExpectedLines() throws Exception {
		String out = run("1", file(REF), file(STU), "-v");
		assertTrue(out, out.contains("  -2.50    Total 41\n  should be: Total 42\n"));
		assertTrue(out, out.contains("  should be: alpha beta gamma delta\n"));
	}

	@Test
	public void wrongArgumentCountShowsUsage() throws Exception {
		assertTrue(run("1", "ref").startsWith("Invoke:  java LogComparator"));
	}

	@Test
	public void reportsBadArguments() throws Exception {
		assertEquals("Test number specification invalid: x\n", run("x", file(REF), file(STU)));
		String missing = new File(tmp.getRoot(), "missing").getPath();
		assertEquals("Could not open file " + missing + "\n", run("1", missing, file(STU)));
		String out = run("1", file(REF), missing);
		// The maximum score is printed before the missing student file is reported.
		assertTrue(out, out.endsWith("Maximum score 27\nCould not open file " + missing + "\n"));
	}

	@Test
	public void reportsBadReferenceFile() throws Exception {
		// A non-numeric value shows the NumberFormatException text, while a reference line under
		// four characters gives GradeFormatException.
		assertEquals("NumberFormatException: For input string: \"xy\"\nDid you create the reference solution correctly?\n",
				run("1", file(" 10 Found\n xy Total\n"), file("Found\n")));
		String out = run("1", file(" 10\n"), file("Found\n"));
		assertTrue(out, out.contains("GradeFormatException!!\nDid you create the reference solution correctly?"));
	}

	@Test
	public void scoreLineCountsMissingAndExtraTokens() throws Exception {
		assertEquals(2.5, LineTokenizer.scoreLine(" 10 a b c", "a b c d"), 0.0);
		assertEquals(4.0, LineTokenizer.scoreLine("  4 a b", ""), 0.0);
		// After the value, both lines have no tokens, so nTokens is 0 and nothing is lost.
		assertEquals(0.0, LineTokenizer.scoreLine("  4 ", " "), 0.0);
		try {
			LineTokenizer.scoreLine("  5", "x");
			fail("short reference line accepted");
		} catch(GradeFormatException expected) { }
	}
}
