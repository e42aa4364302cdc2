package gardazo.voicemodem;

/**
 * Audio link with the codec in PSK mode (1).
 */
public class POSPsk extends POSAudio {

    public POSPsk() {
        codec.setMode(1);
    }
}
