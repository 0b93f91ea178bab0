/*
 * Empty marker interface that DownloadDao implements; it declares no members.
 */
package app.download.db

interface DownloadStore
