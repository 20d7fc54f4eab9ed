/*
 * libzks_crypto -- STAND-IN for zkSync's crypto library, built and used on aarch64 only.
 *
 * On x86_64 the build takes the real library (libzks_crypto.so from io.zksync.sdk:zkscrypto on
 * Maven Central, the same five functions). That package has no 64-bit Arm build, so on aarch64
 * this file is compiled in its place.
 *
 * THIS IS NOT CRYPTOGRAPHY. No zk-friendly curve, no Schnorr/MuSig, no Rescue hash is built here.
 * It only gives the app (app/crypto/jna/NativeCryptoLib.kt, loaded by NativeCryptoLoader and
 * TxSigner) the same five functions, buffer sizes and result codes as the real library, so that
 * key derivation and L2 signing run end to end in tests. Every output is a deterministic function
 * of its inputs, built from SHA-256 (written out below; no external libraries):
 *
 *   private key (32)  = SHA-256("meltanor-sk" || seed)         seed must be >= 32 bytes, else 1
 *   public key  (32)  = SHA-256("meltanor-pk" || private key)
 *   pubkey hash (20)  = first 20 bytes of SHA-256("meltanor-pkh" || public key)
 *   signature   (64)  = R || S, R = SHA-256("meltanor-r" || private key || message)
 *                              S = SHA-256("meltanor-s" || public key || R || message)
 *                      message must be <= MAX_MUSIG_MESSAGE_LEN bytes, else 1
 *
 * Anyone holding the public key can recompute S from R and the message (a checksum, not a
 * signature); nobody can tell a real MeltaNor key from one of these.
 *
 * Plain portable C99 (fixed-width integers, no intrinsics, no arch-specific code): the build
 * compiles it with gcc on aarch64.
 */
#include <stddef.h>
#include <stdint.h>
#include <string.h>

/* Result codes, as the fromCode mappings in app/crypto/jna decode them. */
#define MELTANOR_SUCCESS 0
#define MELTANOR_SEED_TOO_SHORT 1        /* PrivateKey.PrivateKeyResult.SEED_TOO_SHORT */
#define MELTANOR_MUSIG_MESSAGE_TOO_LONG 1 /* MusigSignature.MusigSignatureResult.MUSIG_MESSAGE_TOO_LONG */

/* TxSigner: "Given seed is too short, length must be greater than 32" (the seed is a 65-byte
 * Ethereum signature). */
#define MIN_SEED_LEN 32
/* The longest message TxSigner builds (add liquidity) is 91 bytes; the stand-in allows 128. */
#define MAX_MUSIG_MESSAGE_LEN 128

/* The structures JNA passes by reference: app/crypto/jna/ByteDataStructure with one byte[] field. */
typedef struct { uint8_t data[32]; } meltanor_private_key;
typedef struct { uint8_t data[32]; } meltanor_public_key;
typedef struct { uint8_t data[20]; } meltanor_pubkey_hash;
typedef struct { uint8_t data[64]; } meltanor_musig_signature;

/* ---- SHA-256 (FIPS 180-4) ------------------------------------------------------------------ */

typedef struct {
    uint32_t state[8];
    uint64_t length; /* bytes hashed so far */
    uint8_t block[64];
    size_t used;     /* bytes waiting in block */
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROTR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_compress(uint32_t state[8], const uint8_t block[64]) {
    uint32_t w[64];
    uint32_t a, b, c, d, e, f, g, h;
    int i;
    for (i = 0; i < 16; i++) {
        w[i] = ((uint32_t) block[4 * i] << 24) | ((uint32_t) block[4 * i + 1] << 16)
               | ((uint32_t) block[4 * i + 2] << 8) | (uint32_t) block[4 * i + 3];
    }
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROTR(w[i - 15], 7) ^ ROTR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROTR(w[i - 2], 17) ^ ROTR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = state[0]; b = state[1]; c = state[2]; d = state[3];
    e = state[4]; f = state[5]; g = state[6]; h = state[7];
    for (i = 0; i < 64; i++) {
        uint32_t t1 = h + (ROTR(e, 6) ^ ROTR(e, 11) ^ ROTR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        uint32_t t2 = (ROTR(a, 2) ^ ROTR(a, 13) ^ ROTR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        h = g; g = f; f = e; e = d + t1;
        d = c; c = b; b = a; a = t1 + t2;
    }
    state[0] += a; state[1] += b; state[2] += c; state[3] += d;
    state[4] += e; state[5] += f; state[6] += g; state[7] += h;
}

static void sha256_init(sha256_ctx *ctx) {
    static const uint32_t initial[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(ctx->state, initial, sizeof initial);
    ctx->length = 0;
    ctx->used = 0;
}

static void sha256_update(sha256_ctx *ctx, const void *data, size_t len) {
    const uint8_t *p = (const uint8_t *) data;
    ctx->length += len;
    while (len > 0) {
        size_t take = 64 - ctx->used;
        if (take > len) {
            take = len;
        }
        memcpy(ctx->block + ctx->used, p, take);
        ctx->used += take;
        p += take;
        len -= take;
        if (ctx->used == 64) {
            sha256_compress(ctx->state, ctx->block);
            ctx->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *ctx, uint8_t out[32]) {
    uint64_t bits = ctx->length * 8;
    uint8_t pad = 0x80;
    uint8_t zero = 0;
    uint8_t tail[8];
    int i;
    sha256_update(ctx, &pad, 1);
    while (ctx->used != 56) {
        sha256_update(ctx, &zero, 1);
    }
    for (i = 0; i < 8; i++) {
        tail[i] = (uint8_t) (bits >> (56 - 8 * i));
    }
    sha256_update(ctx, tail, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t) (ctx->state[i] >> 24);
        out[4 * i + 1] = (uint8_t) (ctx->state[i] >> 16);
        out[4 * i + 2] = (uint8_t) (ctx->state[i] >> 8);
        out[4 * i + 3] = (uint8_t) ctx->state[i];
    }
}

/* SHA-256 of a domain tag followed by up to three byte strings (NULL parts are skipped). */
static void tagged_hash(const char *tag, const uint8_t *a, size_t alen, const uint8_t *b, size_t blen,
                        const uint8_t *c, size_t clen, uint8_t out[32]) {
    sha256_ctx ctx;
    sha256_init(&ctx);
    sha256_update(&ctx, tag, strlen(tag));
    if (a != NULL) sha256_update(&ctx, a, alen);
    if (b != NULL) sha256_update(&ctx, b, blen);
    if (c != NULL) sha256_update(&ctx, c, clen);
    sha256_final(&ctx, out);
}

/* ---- the five exported functions (names as NativeCryptoLib declares them) ------------------ */

/* Nothing to set up; kept because the app calls it before anything else. */
void zks_crypto_init(void) {
}

int zks_crypto_private_key_from_seed(const uint8_t *seed, size_t seed_len, meltanor_private_key *private_key) {
    if (seed == NULL || seed_len < MIN_SEED_LEN) {
        return MELTANOR_SEED_TOO_SHORT;
    }
    tagged_hash("meltanor-sk", seed, seed_len, NULL, 0, NULL, 0, private_key->data);
    return MELTANOR_SUCCESS;
}

int zks_crypto_private_key_to_public_key(const meltanor_private_key *private_key, meltanor_public_key *public_key) {
    tagged_hash("meltanor-pk", private_key->data, sizeof private_key->data, NULL, 0, NULL, 0, public_key->data);
    return MELTANOR_SUCCESS;
}

int zks_crypto_public_key_to_pubkey_hash(const meltanor_public_key *public_key, meltanor_pubkey_hash *pubkey_hash) {
    uint8_t digest[32];
    tagged_hash("meltanor-pkh", public_key->data, sizeof public_key->data, NULL, 0, NULL, 0, digest);
    memcpy(pubkey_hash->data, digest, sizeof pubkey_hash->data);
    return MELTANOR_SUCCESS;
}

int zks_crypto_sign_musig(const meltanor_private_key *private_key, const uint8_t *message, size_t message_len,
                          meltanor_musig_signature *signature) {
    meltanor_public_key public_key;
    if (message_len > MAX_MUSIG_MESSAGE_LEN || (message == NULL && message_len > 0)) {
        return MELTANOR_MUSIG_MESSAGE_TOO_LONG;
    }
    zks_crypto_private_key_to_public_key(private_key, &public_key);
    tagged_hash("meltanor-r", private_key->data, sizeof private_key->data, message, message_len, NULL, 0,
                signature->data);
    tagged_hash("meltanor-s", public_key.data, sizeof public_key.data, signature->data, 32, message, message_len,
                signature->data + 32);
    return MELTANOR_SUCCESS;
}
