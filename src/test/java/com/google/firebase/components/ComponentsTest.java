/*
 * Exercises EventBus, Lazy, FactoryProvider, ValueFactory and HeldValueFactory directly, without a
 * container. The bus test uses counting executors to show which executor delivers each event. It
 * also shows that events published before enablePublishingAndFlushPending are held and then
 * released once, and that dispatch matches the event's exact class. The provider test counts
 * factory calls to tell a cached provider from one that creates on every get, even when the
 * factory returns null.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ComponentsTest {

    /**
     * Runs each task inline on the calling thread, so a delivery has finished before the next
     * assertion, and counts tasks in runs.
     */
    static class Counting implements Executor {
        int runs;

        public void execute(Runnable task) {
            runs++;
            task.run();
        }
    }

    @Test
    public void eventBusQueuesUntilDrainedOnceThenDispatchesByExactClassOnEachExecutor() {
        Counting defaults = new Counting();
        Counting other = new Counting();
        EventBus bus = new EventBus(defaults);
        List<Event<?>> strings = new ArrayList<>();
        List<Event<?>> sequences = new ArrayList<>();
        EventHandler<String> stringHandler = strings::add;
        bus.subscribe(String.class, stringHandler);
        bus.subscribe(CharSequence.class, other, (EventHandler<CharSequence>) sequences::add);

        Event<String> first = new Event<>(String.class);
        Event<String> second = new Event<>(String.class);
        bus.publish(first);
        bus.publish(second);
        assertEquals(0, strings.size());
        // The second call must add nothing: two queued events give exactly two deliveries, not
        // four.
        bus.enablePublishingAndFlushPending();
        bus.enablePublishingAndFlushPending();
        assertEquals(Arrays.asList(first, second), strings);
        // The CharSequence subscriber gets nothing, because a String event does not reach handlers
        // registered for a supertype.
        assertEquals(0, sequences.size());

        // Subscribing the same handler again with another executor moves it rather than adding it.
        // The third event arrives once, through other, so defaults stays at 2 (first and second)
        // and other counts 1.
        bus.subscribe(String.class, other, stringHandler);
        Event<String> third = new Event<>(String.class);
        bus.publish(third);
        assertEquals(Arrays.asList(first, second, third), strings);
        assertEquals(2, defaults.runs);
        assertEquals(1, other.runs);
        assertThrows(NullPointerException.class, () -> bus.publish((Event<?>) null));
    }

    @Test
    public void providersCacheOnceOrRunTheFactoryEachTime() {
        AtomicInteger calls = new AtomicInteger();
        ComponentFactory<Object> factory = container -> {
            calls.incrementAndGet();
            return null;
        };
        // Lazy calls the factory on the first get only. A null result still counts as made, so the
        // second get does not call again and calls stays at 1.
        Provider<Object> cached = new Lazy<>(factory, null);
        assertNull(cached.get());
        assertNull(cached.get());
        assertEquals(1, calls.get());
        // FactoryProvider calls the factory on every get, so two gets raise the count from 1 to 3.
        Provider<?> fresh = FactoryProvider.of(factory, null);
        fresh.get();
        fresh.get();
        assertEquals(3, calls.get());
    }

    @Test
    public void factoriesAnswerTheirValue() {
        assertEquals("fixed", ValueFactory.of("fixed").create(null));
        assertEquals("held", new HeldValueFactory("held").create(null));
    }
}
