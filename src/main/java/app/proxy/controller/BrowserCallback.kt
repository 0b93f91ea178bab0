package app.proxy.controller

/**
 * What the link menu and the download handler are given for the page that asked; no member is
 * called on it, the page (BrowserFragment) implements it.
 */
interface BrowserCallback
