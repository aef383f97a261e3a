package unnamed;

/**
 * A mixer that rewrites the words of the CipherState it was built with, in place. The two arrays
 * are part of the common signature; the mixers in this package read and write neither.
 */
interface BlockMixer {
    void transform(byte[] input, byte[] output);
}
