/*
 * Inherits all of GameActivityBase's start-up and adds nothing of its own.
 */
package com.zalrilin.fytx;

public class WelcomeView extends GameActivityBase {
}
