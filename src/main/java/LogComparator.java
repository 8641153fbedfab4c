/*
 * Grades a results file against a reference results file, line by line. main reads each file whole
 * into a static list through eatFile. It then totals the maximum score from the point value in
 * characters 1-2 of every reference line. Next it walks both lists up to the shorter length,
 * asking LineTokenizer.scoreLine for a deduction on each pair and printing every student line with
 * any deduction. Each compared line earns its value minus its deduction. A difference in line
 * counts is only reported and adds nothing to the score.
 */
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Compare results outputs. The reference file is required to be
 * created with the provided generator tool.  The student file is
 * created by your solution.
 *
 * Usage:  java LogComparator <test number #> <reference results file> <student results file> [-v]
 */
public class LogComparator {
	/**
	 * Set only when a fourth argument equals "-v"; each line with a deduction then also prints the
	 * reference text from character 4 onward.
	 */
	private static boolean showRefLines = false;
	private static RandomAccessFile refFile = null;
	private static RandomAccessFile stuFile = null;
	private static ArrayList<String> refLines = null;
	private static ArrayList<String> stuLines = null;


    public static void main(String[] args) throws Exception {

    	if(args.length!=3&&args.length!=4) {
    		System.out.println("Invoke:  java LogComparator <test#> <reference results file> <student results file> [-v]");
    		System.out.println("   The reference results file should be created with the posted generator tool.");
    		System.out.println("   The student results file should be created by your solution, using the.");
    		System.out.println("       the input file corresponding to the reference results file.");
    		System.out.println("   The order of the file names on the command line does matter.");
    		return;
    	}
    	int testNumber;
    	try { testNumber = Integer.parseInt(args[0]); }
    	catch(NumberFormatException nfe) {
    		System.out.println("Test number specification invalid: "+args[0]);
    		return;
    	}
    	try { refFile = new RandomAccessFile(args[1],"r"); }
    	catch(Exception e) {
    		System.out.println("Could not open file "+args[1]);
    		return;
    	}
    	refLines = new ArrayList<String>();
    	// The returned count, not the list size, later bounds the comparison loop.
    	int nRefLines = eatFile(refLines,refFile);
    	refFile.close();
    	// A negative result means a reference value failed to parse; maxScore has already printed
    	// why, so main just stops.
    	int maxScore = maxScore(refLines);
    	if(maxScore<0) return;
    	System.out.println("Maximum score "+maxScore);
    	try { stuFile = new RandomAccessFile(args[2],"r"); }
    	catch(Exception e) {
    		System.out.println("Could not open file "+args[2]);
    		return;
    	}
    	stuLines = new ArrayList<String>();
    	int nStuLines = eatFile(stuLines,stuFile);
    	stuFile.close();
    	if(args.length==4 && args[3].equals("-v")) showRefLines = true;
    	// Lines past the end of the shorter file are never scored, so they neither earn nor lose
    	// points.
    	int nLinesToCompare = Math.min(nRefLines,nStuLines);
    	double totalEarned = 0.0;
    	String refLine, stuLine;
    	int idx;
    	try {
    		for(idx=0;idx<nLinesToCompare;idx++) {
    			refLine = refLines.get(idx);
    			stuLine = stuLines.get(idx);
    			// A positive deduction marks a mismatch and is printed negated with two decimals,
    			// e.g. 1.5 prints as "  -1.50".
    			double lineDeduction = LineTokenizer.scoreLine(refLine,stuLine);
    			if(lineDeduction>0.0) {
    				System.out.println(String.format("%7.2f    %s",-lineDeduction,stuLine));
    				if(showRefLines) System.out.println(String.format("  should be: %s",refLine.substring(4)));
    			}
    			else System.out.println(String.format("           %s",stuLine));
    			// characters 1-2 of a reference line hold the point value of that line
    			refLine = refLine.substring(1,3);
    			int lineValue = Integer.parseInt(refLine.trim());
    			// For a line value of 5 and a deduction of 1.5, this adds 3.5; a deduction larger
    			// than the value makes the line's contribution negative.
    			totalEarned+=(lineValue-lineDeduction);
    		}
    	} catch(GradeFormatException e) {
    		System.out.println("GradeFormatException!!");
    		System.out.println("Did you create the reference solution correctly?");
    		return;
    	}
    	int lineDiff = Math.abs(nRefLines-nStuLines);
    	if(nRefLines>nStuLines) {
    		System.out.println("\n");
    		System.out.println("Student file has "+lineDiff+" fewer lines than reference file.");
    	}
    	else if(nRefLines<nStuLines) {
    		System.out.println("\n");
    		System.out.println("Student file has "+lineDiff+" more lines than reference file.");
    	}
    	System.out.println("\n");
    	// Prints the test number, the earned total with two decimals, and the maximum from the
    	// reference file.
    	System.out.println(String.format("%2d >> Score: %3.2f / %3d",testNumber,totalEarned,maxScore));
    }

    private static int eatFile(ArrayList<String> lines,RandomAccessFile raf) {
    	int nLines = 0;
    	try {
    		// RandomAccessFile.readLine strips the line terminator and returns null at end of
    		// file, which ends the loop.
    		String nextLine = raf.readLine();
    		while(nextLine!=null) {
				nLines++;
				lines.add(nextLine);
    			nextLine = raf.readLine();
    		}
    	}
    	catch(IOException e) {
    		System.out.println("Error reading file "+e.getMessage());
    		return 0;
    	}
    	return nLines;
    }

    private static int maxScore(ArrayList<String> lines) {
    	int totalPts = 0;
    	try {
	    	for(int idx=0;idx<lines.size();idx++) {
	    		String refLine = lines.get(idx);
	    		// Indices 1 and 2 hold the value, e.g. " 10..." yields "10" and "  5..." yields "
	    		// 5", which trim turns into 5.
	    		refLine = refLine.substring(1,3);
	    		int lineValue = Integer.parseInt(refLine.trim());
	    		totalPts+=lineValue;
	    	}
    	}
    	catch(NumberFormatException nfe) {
    		System.out.println("NumberFormatException: "+nfe.getMessage());
    		System.out.println("Did you create the reference solution correctly?");
    		return -1;
    	}
    	return totalPts;
    }

    @SuppressWarnings("unused")
	private static void writeLines(ArrayList<String> lines) {
    	for(int idx=0;idx<lines.size();idx++)
    		System.out.println(" "+idx+":  "+lines.get(idx));
    }

} // class LogComparator
