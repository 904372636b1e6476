public class Start {
    /**
     * Entry point takes no action and ignores its arguments.
     */
    public static void main(String[] args) {
    }
}
