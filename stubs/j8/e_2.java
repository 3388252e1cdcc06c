package j8;

/**
 * Stands in for Firebase's component factory (com.google.firebase.components.ComponentFactory,
 * here under its shrunk name): creates one component from a container.
 */
public interface e_2 {
    Object c(c_2 container);
}
