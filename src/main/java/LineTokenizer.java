/**
 * Scores one student results line against one reference results line.
 */
public class LineTokenizer {

    /**
     * Returns the points the student line loses: the reference line's value times the share
     * of token positions where the two lines differ or one of them has no token.
     */
    static double scoreLine(String refLine, String stuLine) throws GradeFormatException {
    	// characters 1-2 hold the point value, the expected text starts at character 4
    	if(refLine.length()<4) throw new GradeFormatException("Reference line too short: "+refLine);
    	int lineValue;
    	try { lineValue = Integer.parseInt(refLine.substring(1,3).trim()); }
    	catch(NumberFormatException nfe) {
    		throw new GradeFormatException("Reference line value invalid: "+refLine);
    	}
    	String[] refTokens = tokens(refLine.substring(4));
    	String[] stuTokens = tokens(stuLine);
    	int nTokens = Math.max(refTokens.length,stuTokens.length);
    	if(nTokens==0) return 0.0;
    	int nWrong = 0;
    	for(int idx=0;idx<nTokens;idx++) {
    		if(idx>=refTokens.length||idx>=stuTokens.length||!refTokens[idx].equals(stuTokens[idx])) nWrong++;
    	}
    	return lineValue*(double)nWrong/nTokens;
    }

    private static String[] tokens(String text) {
    	String trimmed = text.trim();
    	return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

} // class LineTokenizer
