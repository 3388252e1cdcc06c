/*
 * Holds a tag string and its display label, with no behavior.
 */
package app.launcher;

// ═══════════════════════════════════════════════════════════════════════════
//  MODEL
// ═══════════════════════════════════════════════════════════════════════════

public final class TagEntry
{
    public String tag;
    public String label;
}
