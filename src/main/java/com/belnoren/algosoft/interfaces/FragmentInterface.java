/*
 * Callback contract through which an implementer receives an action ID together with its argument
 * Bundle.
 */
package com.belnoren.algosoft.interfaces;

import android.os.Bundle;

public interface FragmentInterface {
    public void addAction(int actionID, Bundle arguments);
}
