package biometrics

/** The keystore of biometric logins (nothing is stored in it yet). */
class BiometricKeystoreFacade
