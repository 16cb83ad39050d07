package appupdate;

/**
 * Which update flow to start (0 immediate, 1 flexible) and whether asset packs may be deleted to
 * make room.
 */
public abstract class AppUpdateOptions {

    public abstract int updateType();

    public abstract boolean allowAssetPackDeletion();

    public static AppUpdateOptions defaultOptions(int updateType) {
        return newBuilder(updateType).setAllowAssetPackDeletion(false).build();
    }

    public static Builder newBuilder(int updateType) {
        AppUpdateOptionsBuilder builder = new AppUpdateOptionsBuilder();
        builder.setUpdateType(updateType);
        return builder;
    }

    public abstract static class Builder {

        public abstract Builder setAllowAssetPackDeletion(boolean isAllowed);

        public abstract AppUpdateOptions build();
    }
}
