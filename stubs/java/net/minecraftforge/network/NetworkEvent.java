// Stand-in for Forge's NetworkEvent (host, not served): only its Context, which jalvedor's handler uses.
package net.minecraftforge.network;

public class NetworkEvent {
    private NetworkEvent() {
    }

    /** What a message handler is given on the receiving side. */
    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the receiving side's main thread, which is this thread here. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
