package j8;

/**
 * Stands in for Firebase's component container (com.google.firebase.components.ComponentContainer,
 * here under its shrunk name). No Firebase components exist in this build, so it offers none.
 */
public interface c_2 {
}
