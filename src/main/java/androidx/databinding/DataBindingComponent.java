package androidx.databinding;

/**
 * The component interface the data-binding compiler writes for an app (not run in this build). The
 * app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
