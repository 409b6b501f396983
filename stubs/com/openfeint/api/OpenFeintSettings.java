package com.openfeint.api;

/**
 * Stand-in for OpenFeint's settings, which can't be had here: only a type, since this game gives none.
 */
public class OpenFeintSettings
{
}
