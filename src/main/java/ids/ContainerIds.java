package ids;

public final class ContainerIds {
    public static final int container = com.belrito.R.id.container;
}
