// Stand-in for the rate prompt library's button listener (called under its obfuscated names).
package a.a.a;

public interface e {
    // Told the DialogInterface.BUTTON_* value of the button pressed.
    void a(int which);
}
