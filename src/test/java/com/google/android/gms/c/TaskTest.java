/*
 * Unit tests for the generic class o, driven only through its a, b, c and d methods. Each listener
 * records a string in calls, and the direct executor runs listeners inline on the calling thread,
 * so calls can be checked right after each step.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskTest {

    private final Executor direct = Runnable::run;
    private final List<String> calls = new ArrayList<>();

    @Test
    public void resultRunsSuccessListenersAddedBeforeAndAfterCompletion() {
        o<String> task = new o<>();
        task.a(direct, (OnSuccessListener<String>) result -> calls.add("before " + result));
        assertTrue(calls.isEmpty());

        // The listener added before this call runs now, and the one added afterwards runs at once,
        // so calls holds both entries in order.
        task.a("goal");
        task.a(direct, (OnSuccessListener<String>) result -> calls.add("after " + result));

        assertEquals(List.of("before goal", "after goal"), calls);
        assertTrue(task.a());
        assertTrue(task.b());
        assertEquals("goal", task.c());
    }

    @Test
    public void exceptionRunsCompleteListenersOnlyAndIsRethrown() {
        o<String> task = new o<>();
        task.a(direct, (OnSuccessListener<String>) result -> calls.add("success"));
        task.a(direct, (a_2) t -> calls.add("complete before"));
        IllegalStateException failure = new IllegalStateException("offline");

        // The success listener records nothing after a failure, while both a_2 listeners run, the
        // one added before and the one added after.
        task.a(failure);
        task.a(direct, (a_2) t -> calls.add("complete after"));

        assertEquals(List.of("complete before", "complete after"), calls);
        assertFalse(task.b());
        assertSame(failure, task.d());
        // c wraps the failure in RuntimeExecutionException, whose cause must be the same exception
        // instance.
        try {
            task.c();
            fail();
        } catch (RuntimeExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void completesOnlyOnce() {
        // c before any result throws IllegalStateException, and so does a failure passed after a
        // result, which leaves the first result unchanged.
        o<String> task = new o<>();
        try {
            task.c();
            fail("not complete yet");
        } catch (IllegalStateException expected) {
        }
        task.a("first");
        try {
            task.a(new RuntimeException());
            fail("already complete");
        } catch (IllegalStateException expected) {
        }
        assertEquals("first", task.c());
    }
}
