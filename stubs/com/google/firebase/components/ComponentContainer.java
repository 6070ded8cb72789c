// Stand-in for the Firebase components runtime (the served artifact can't stand here: see
// Component): the container a factory is handed; nothing here calls into it.
package com.google.firebase.components;

public interface ComponentContainer {
}
