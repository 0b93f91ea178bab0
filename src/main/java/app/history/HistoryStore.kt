/*
 * Marker interface with no members; HistoryManager implements it.
 */
package app.history

interface HistoryStore
