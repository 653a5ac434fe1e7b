// Stand-in for the B4J runtime's StringBuilder keyword object (written from its callers in this project).
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() {
        sb = new StringBuilder();
    }

    public StringBuilderWrapper Append(String text) {
        sb.append(text);
        return this;
    }

    /** Removes the characters from start (inclusive) to end (exclusive). */
    public StringBuilderWrapper Remove(int start, int end) {
        sb.delete(start, end);
        return this;
    }

    public int getLength() {
        return sb.length();
    }

    public String ToString() {
        return sb.toString();
    }
}
