/*
 * Interface that adds no members of its own to SessionManager2.
 */
package app.pdf.listeners;

import sessions.SessionManager2;

public interface InstantChangeListener extends SessionManager2 {
}
