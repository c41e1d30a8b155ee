/*
 * Single-method callback; implementers put their completion handling in onFinish.
 */
package vn.lanvetra.toeictest.Handle;

public interface ToeicTestInterface {
    void onFinish();
}
